/*
 * Collects one message through setters and hands it to a GMailSender built from the account at
 * construction. send passes no device info and the latest attachment path.
 */
package com.dratevan.lodha.EmailBackup;

import com.dratevan.crashnotifier.backgroundmail.GMailSender;

/**
 * A mail with one attachment, sent through GMailSender with the given account.
 */
public class Mail {

    private final GMailSender sender;
    private String[] to;
    private String from;
    private String subject;
    private String body;
    private String attachmentPath;

    public Mail(String user, String password) {
        sender = new GMailSender(user, password);
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * A later call replaces the path from an earlier one, so at most one file is attached.
     */
    public void addAttachment(String path, String fileName) throws Exception {
        this.attachmentPath = path;
    }

    /**
     * Returns true whenever sendMail returns; a failed send shows up as the exception instead.
     */
    public boolean send() throws Exception {
        sender.sendMail(subject, null, body, from, to, attachmentPath);
        return true;
    }
}
