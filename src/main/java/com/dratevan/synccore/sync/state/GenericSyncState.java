/*
 * Shared base for sync states: it holds the services, the entity name, the observer and a cancel
 * flag, and fixes sync as clearValues then doSync, and cancellation as doCancel. The observer has
 * no default and must be set through setObserver before sync, since progress notifications go
 * straight to it.
 */
package com.dratevan.synccore.sync.state;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.ISyncStateObserver;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;

public abstract class GenericSyncState implements ISyncState {

    protected ISyncCommunicationService syncCommunicationService;

    protected ISyncRequestBuilder syncRequestBuilder;

    protected ISyncPersistenceService syncPersistenceService;

    protected ISyncStateObserver observer;

    protected String entityName;

    /**
     * Volatile so that a cancel set from another thread is seen by the loops in doSync; subclasses
     * reset it in clearValues.
     */
    protected volatile Boolean isSyncCancelled = false;

    public GenericSyncState(String entityName, ISyncPersistenceService syncPersistenceService, ISyncCommunicationService syncCommunicationService,
            ISyncRequestBuilder syncRequestBuilder) {

        this.entityName = entityName;

        this.syncCommunicationService = syncCommunicationService;

        this.syncRequestBuilder = syncRequestBuilder;

        this.syncPersistenceService = syncPersistenceService;

    }

    @Override
    public void sync() {
        // The reset runs first so that counters, progress and the cancel flag from an earlier run
        // do not carry into this one.
        clearValues();
        doSync();
    }

    public abstract void doSync();

    @Override
    public void cancelTheCurrentSync() {
        doCancel();
    }

    public abstract void doCancel();

    /**
     * Notify observer.
     *
     * @param entityName
     *            the entity name
     * @param state
     *            the state
     * @param progress
     *            the progress
     */
    public void notifyObserver(String entityName, String state, float progress) {

        // The observer receives the progress unchanged; logging happens only when sync logs are
        // enabled.
        this.observer.update(entityName, state, progress);

        if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
            DratevanLogger.debug(" notifyobserver progress value" + progress);
        }

    }

    @Override
    public void setObserver(ISyncStateObserver observer) {
        this.observer = observer;

    }

    public abstract void clearValues();

}
