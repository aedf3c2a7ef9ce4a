package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request;

/**
 * The empty query of a votingSubmission request.
 */
public class QueryParameterMap {

}
