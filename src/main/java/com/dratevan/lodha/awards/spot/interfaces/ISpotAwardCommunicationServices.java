/*
 * Declares an empty communication contract with no methods to implement.
 */
package com.dratevan.lodha.awards.spot.interfaces;

public interface ISpotAwardCommunicationServices {

}
