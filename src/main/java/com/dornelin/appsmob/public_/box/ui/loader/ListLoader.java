package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the files reported by a task into two lists and reports the outcome once the task has finished.
 */
public abstract class ListLoader implements AsyncCallback<FileEntry, FileEntry, List<FileEntry>> {
    /**
     * Both lists are cleared at the start of each refresh, so the counts cover only the latest
     * run.
     */
    private List<FileEntry> localFiles = new ArrayList<FileEntry>();
    private List<FileEntry> remoteFiles = new ArrayList<FileEntry>();
    private PrivacyFileTask source;

    /**
     * A convenience method to add a local file.
     * @param file a FileEntry instance to add
     */
    @Override
    public void onSuccess(FileEntry file) {
        addLocalFile(file);
    }

    /**
     * A convenience method to compare the final files with the collected lists.
     * @param files a list of FileEntry handled by the task
     */
    @Override
    public void onCancel(List<FileEntry> files) {
        reconcile(files);
    }

    /**
     * A convenience method to add a remote file.
     * @param file a FileEntry instance to add
     */
    @Override
    public void onFailure(FileEntry file) {
        addRemoteFile(file);
    }

    /**
     * Construct a file list loader.
     * @param vm the task that reports the files
     */
    public ListLoader(PrivacyFileTask vm) {
        source = vm;
        // From construction on, this loader hears every run of the task; no method here removes
        // the listener.
        source.addListener(this);
    }

    /**
     * Start the task.
     */
    public void refresh() {
        localFiles.clear();
        remoteFiles.clear();
        source.start3();
    }

    /**
     * Get local files.
     * @return a list of FileEntry instances
     */
    public List<FileEntry> getLocalFiles() {
        return localFiles;
    }

    /**
     * Compare the handled files with the local and remote files to determine which outcome to report.
     * @param files all files handled by the task
     */
    public void reconcile(List<FileEntry> files) {
        // Only sizes are compared. Remote wins ties: an empty result with nothing reported (0 ==
        // 0) goes to onRemoteLoaded.
        if (files.size() == remoteFiles.size()) {
            onRemoteLoaded(remoteFiles.size());
        } else if(files.size() == localFiles.size()) {
            // Unlike ItemListLoader, the outcome is reported at once, without waiting for a
            // selector to load.
            onLocalLoaded(localFiles.size());
        } else {
            // Any other count falls through, e.g. 6 files with 2 local and 3 remote still reports
            // onMerged(2, 3).
            onMerged(localFiles.size(), remoteFiles.size());
        }
    }

    /**
     * Add a remote file.
     * @param file the file to add
     */
    public void addRemoteFile(FileEntry file) {
        remoteFiles.add(file);
    }

    /**
     * Add a local file.
     * @param file the file to add
     */
    public void addLocalFile(FileEntry file) {
        localFiles.add(file);
    }

    /**
     * All handled files are remote files.
     * @param count the number of remote files
     */
    public abstract void onRemoteLoaded(int count);

    /**
     * The handled files are split between local and remote files.
     * @param localCount the number of local files
     * @param remoteCount the number of remote files
     */
    public abstract void onMerged(int localCount, int remoteCount);

    /**
     * All handled files are local files.
     * @param count the number of local files
     */
    public abstract void onLocalLoaded(int count);
}
