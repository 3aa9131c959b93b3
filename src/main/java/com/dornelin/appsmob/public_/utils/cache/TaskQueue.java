/*
 * Holds pending jobs for worker threads, which pop from the front under the queue's lock, so the
 * newest job runs first.
 */
package com.dornelin.appsmob.public_.utils.cache;

import java.util.LinkedList;

/**
 * 一次性需要处理的大量重复任务的 任务队列，相同的任务只执行一次，在执行过程中，如果遇到有相同任务要执行，会将相同任务放在队列头
 */
public class TaskQueue {
    final private  int maxThreads;
    LinkedList<Job> jobs;
    int threadCount;

    public TaskQueue(int max) {
        this.maxThreads = max;
        this.jobs = new LinkedList<Job>();
    }

    public static class Job  implements Runnable{

        /**
         * 判定任务相同的因子和依据，因子相同的视为同一个任务
         */
        private String key;

        public Job(String key) {
            this.key = key ;
        }

        /**
        * 任务实现接口
        */
        @Override
        public void run() {

        }


        /**
         * 用于与其他任务比较的任务钟的因子，外部的任务应该继承Job，并覆写该方法
         */
        @Override
        public boolean equals(Object o) {
            if (Job.class.isInstance(o) ) {
                // Jobs of any subclass with the same key are equal; LinkedList contains and remove
                // depend on this.
                return key.equals(((Job) o).key);
            }
            return super.equals(o);
        }
    }

    /**
     *  向任务队列中添加任务
     */
    public void enqueue(Job job){

        synchronized (this){
            if (jobs.contains(job)){
                // The queued job is dropped and the new one takes its place at the front, so the
                // latest job for a key is the one that runs.
                if (jobs.remove(job)){
                    jobs.addFirst(job);
                }
            }else{
                jobs.addFirst(job);
            }
            // Incremented here and decremented under the same lock by each WorkerThread that finds
            // the queue empty and exits.
            if (maxThreads >= threadCount){
                ++threadCount;
                new WorkerThread(this,"thread" +threadCount).start();
            }
        }
    }
}
