/*
 * Wraps one message string with a getter and a setter; the value may be null.
 */
package com.dratevan.lodha.feedback.Adapter;

public class CongratulatorMessageModel {
    String congoMsg;

    public CongratulatorMessageModel(String congoMsg) {
        this.congoMsg = congoMsg;
    }

    public String getCongoMsg() {
        return congoMsg;
    }

    public void setCongoMsg(String congoMsg) {
        this.congoMsg = congoMsg;
    }
}
