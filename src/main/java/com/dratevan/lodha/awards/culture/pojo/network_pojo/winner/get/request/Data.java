package com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request;

/**
 * The empty data element of a getWinner request.
 */
public class Data {

}
