/*
 * Contract for persisting synced entity records as JSON strings, creating their tables, and
 * reading or writing each entity's last-sync date.
 */
package com.dratevan.synccore.sync.persistance;

import java.util.List;

public interface ISyncPersistenceService {

	public void add(String entity, List<String> dataJsonList);

	public void update(String entity, List<String> dataJsonList);

	public void delete(String entity, List<String> jsonList);

	public void createTable(String tableName);

	public void setLastSyncDate(String entity, String lastSyncDate);

	public String getLastSyncDate(String entity);

}
