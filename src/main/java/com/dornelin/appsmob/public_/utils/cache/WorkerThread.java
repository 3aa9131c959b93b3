package com.dornelin.appsmob.public_.utils.cache;

class WorkerThread extends Thread{

    final TaskQueue queue ;

    WorkerThread(TaskQueue queue,String name) {
        super(name);
        this.queue = queue;
    }

    @Override
    public void run() {
        //开启 task 线程
        TaskQueue.Job job;
        for (;;){
            // The job is taken under the queue's lock but run outside it, so enqueue is not
            // blocked while a job runs.
            synchronized (queue){
                if (!queue.jobs.isEmpty()){
                    job = queue.jobs.removeFirst();
                }else{
                    // Counted down under the lock, so enqueue starts a new worker for a job added
                    // after this check.
                    --queue.threadCount;
                    break;
                }
            }
            // A failing job is only logged, and the worker moves on to the next one.
            try{
                job.run();
            }catch(Throwable e){
                e.printStackTrace();
            }
        }
    }

}
