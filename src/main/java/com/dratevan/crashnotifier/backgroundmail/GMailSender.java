/*
 * Builds a JavaMail session on each call, puts a text part and an optional file part into a
 * message, and sends it with the account given at construction. Only the credentials are kept
 * between calls. Each send makes its own Properties and Session, and sendMail is synchronized, so
 * calls on one instance run one at a time.
 */
package com.dratevan.crashnotifier.backgroundmail;

import android.content.Context;

import com.dratevan.lodha.common.model.ConnectionDetector;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a crash report by SMTP. The server is smtp.gmail.com over SSL unless the system properties mail.smtp.host
 * and mail.smtp.port name another (then plain SMTP with authentication).
 */
public class GMailSender {

	private final String user;
	private final String password;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public static boolean hasActiveInternetConnection(Context context) {
		return ConnectionDetector.isConnectedToInternet(context);
	}

	public synchronized void sendMail(String subject, String deviceInfo, String body, String sender, String[] recipients,
			String attachmentPath) throws Exception {
		Properties properties = new Properties();
		// The property is read again on every send, so a change takes effect on the next message.
		// When it is set, SSL is not enabled, and the port falls back to 25 if mail.smtp.port is
		// unset.
		String host = System.getProperty("mail.smtp.host");
		if (host == null) {
			properties.put("mail.smtp.host", "smtp.gmail.com");
			properties.put("mail.smtp.port", "465");
			properties.put("mail.smtp.ssl.enable", "true");
		} else {
			properties.put("mail.smtp.host", host);
			properties.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		}
		// Both branches ask for authentication, so the stored user and password are offered to
		// whichever server is used.
		properties.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(properties, new GMailAuthenticator(user, password));

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		for (String recipient : recipients) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
		}
		message.setSubject(subject);
		Multipart content = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		// A null deviceInfo adds nothing; otherwise it comes first on its own line, so "dev" and
		// "trace" give "dev\ntrace".
		text.setText((deviceInfo == null ? "" : deviceInfo + "\n") + body);
		content.addBodyPart(text);
		// A null or empty path leaves only the text part. The attachment is named after the file's
		// own name, not its full path.
		if (attachmentPath != null && attachmentPath.length() > 0) {
			MimeBodyPart attachment = new MimeBodyPart();
			FileDataSource source = new FileDataSource(attachmentPath);
			attachment.setDataHandler(new DataHandler(source));
			attachment.setFileName(source.getName());
			content.addBodyPart(attachment);
		}
		message.setContent(content);
		Transport.send(message);
	}
}
