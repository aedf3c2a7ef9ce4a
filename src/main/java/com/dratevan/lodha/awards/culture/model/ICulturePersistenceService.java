/*
 * Contract for reading locally stored culture award data: associates, departments, categories held
 * as configurations, and the stored user's details.
 */
package com.dratevan.lodha.awards.culture.model;

import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.configuration.ConfigurationPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.department.DepartmentPojo;

import java.util.List;

public interface ICulturePersistenceService {

    List<AssociatePojo> getAssociate();

    List<DepartmentPojo> getDepartment();

    List<ConfigurationPojo> getCategory();

    AssociatePojo getUserDeatils();
}
