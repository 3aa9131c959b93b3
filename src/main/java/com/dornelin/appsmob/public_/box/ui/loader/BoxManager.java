package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media2.FileScanTask;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media2.VolumeScanner;
import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the file list and the group list of the box and forwards their updates to registered listeners.
 */
public class BoxManager implements VolumeScanner.Listener {

    /**
     * A listener for changes of the file list.
     */
    public interface BoxListListener {
        /**
         * Called when the file list has been loaded or entries of missing files have been removed.
         * @param files the current file list
         */
        void onFilesChanged(List<FileEntry> files);
    }

    /**
     * A listener for changes of the group list.
     */
    public interface BoxStatusListener {
        /**
         * Called with the updates reported while the groups are loading.
         * @param groups the reported groups
         */
        void onGroupsLoaded(List<BoxGroup> groups);

        /**
         * Called when the group list has been loaded or entries of missing files have been removed.
         * @param groups the current group list
         */
        void onGroupsChanged(List<BoxGroup> groups);
    }


    /**
     * Both lists stay null until their first load result; scanFiles and scanGroups use null to
     * choose between loading and checking the disk.
     */
    List<BoxGroup> groups;
    List<FileEntry> files;
    List<BoxListListener> listListeners = new CopyOnWriteArrayList<BoxListListener>();
    /**
     * The file list is filled only from this task's result, through BoxListCallback.
     */
    private PrivacyFileTask repository = PrivacyFileTask.createLoadPrivacyFiles();
    List<BoxStatusListener> statusListeners;
    private FileScanTask boxLoader;

    private VolumeScanner loader = new VolumeScanner(this);
    private static BoxManager instance;
    private List<FileEntry> pendingFiles;
    private VolumeScanner.Listener listener;

    /**
     * Callbacks are attached once here; as there is a single instance, each task keeps exactly one
     * callback from this class.
     */
    private BoxManager() {
        repository.addListener(new BoxListCallback(this));
        statusListeners = new CopyOnWriteArrayList<BoxStatusListener>();
        boxLoader = new FileScanTask();
        boxLoader.addListener(new BoxStatusCallback(this));
    }

    /**
     * Retrieve the only instance of BoxManager.
     * @return an instance of BoxManager
     */
    public static BoxManager getInstance() {
        if (instance == null) {
            instance = new BoxManager();
        }
        return instance;
    }

    /**
     * Get the list of groups.
     * The result is null as long as the groups have not been loaded.
     * @return a list of groups
     */
    public List<BoxGroup> getGroups() {
        return groups;
    }

    /**
     * Start refreshing the file list.
     */
    public void refresh() {
        repository.start3();
    }

    /**
     * Load the file list if it has not been loaded yet. Otherwise remove the entries
     * whose files no longer exist and inform the list listeners.
     */
    public void scanFiles() {
        // A null list means no result has arrived yet, so there is nothing to check against the
        // disk.
        if (files == null) {
            repository.start3();
        } else {
            // The existence checks run on a new thread; the list is edited in place and listeners
            // are told afterwards through AppRuntime.postToUi.
            new FileCheckThread(this).start();
        }
    }

    /**
     * If the volume file list has been loaded previously, deliver it to the listener immediately.
     * Otherwise start the volume scanner.
     */
    public void dispatchPendingFiles() {
        // pendingFiles is set only by onFilesLoaded, so the scanner runs until the first result
        // arrives; later calls replay the cached list and never scan again.
        if(pendingFiles != null) {
            // With no listener set, the cached list is simply not delivered; nothing is queued for
            // a later listener.
            if (listener != null ) {
                listener.onVolumesLoaded(pendingFiles);
            }
        } else {
            loader.start4();
        }
    }

    /**
     * Load the groups if they have not been loaded yet. Otherwise remove the entries
     * whose files no longer exist and inform the status listeners.
     */
    public void scanGroups() {
        if (groups == null) {
            loadGroups();
        } else {
            new BoxFileCheckThread(this).start();
        }
    }

    /**
     * Start loading the groups. The status listeners will be informed regarding
     * the progress and result of the load operation.
     */
    public void loadGroups() {
        // Updates reach status listeners through BoxStatusCallback: intermediate ones go to
        // onGroupsLoaded, the final result to onGroupsChanged and into groups.
        boxLoader.start3();
    }

    /**
     * Set the listener for receiving the volume file list.
     * @param listener the listener to set
     * @return this BoxManager instance
     */
    public BoxManager setListener(VolumeScanner.Listener listener) {
        // Only one listener is kept; a new one replaces the previous, and null stops delivery.
        this.listener = listener;
        return this;
    }

    /**
     * Add a listener for changes of the group list.
     * @param listener the listener to add
     * @return this BoxManager instance
     */
    public BoxManager addStatusListener(BoxStatusListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice per change.
        statusListeners.add(listener);
        return this;
    }

    /**
     * Remove a listener for changes of the group list.
     * @param listener the listener to remove
     * @return this BoxManager instance
     */
    public BoxManager removeStatusListener(BoxStatusListener listener) {
        // Removes one occurrence; a listener added twice stays registered once.
        statusListeners.remove(listener);
        return this;
    }

    /**
     * Add a listener for changes of the file list.
     * @param listener the listener to add
     * @return this BoxManager instance
     */
    public BoxManager addListListener(BoxListListener listener) {
        listListeners.add(listener);
        return this;
    }

    /**
     * Remove a listener for changes of the file list.
     *
     * @param listener the listener to remove
     * @return this BoxManager instance
     */
    public BoxManager removeListListener(BoxListListener listener) {
        listListeners.remove(listener);
        return this;
    }

    @Override
    public void onVolumesLoaded(List<FileEntry> files) {
        // Cached before delivery so dispatchPendingFiles can replay it to a listener set later.
        pendingFiles = files;
        if (listener != null ) {
            listener.onVolumesLoaded(pendingFiles);
        }
    }

}
