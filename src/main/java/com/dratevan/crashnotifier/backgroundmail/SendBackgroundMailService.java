/*
 * Sends crash-report mail on a background worker thread and keeps any mail it cannot send for a
 * later retry. A direct request carries the subject, body, device information and recipients. A
 * retry started by ConnectivityChangedBroadcastReceiver instead takes its body from a file in app
 * storage. When sending is not possible or fails, the metadata goes into the encrypted preference
 * store and the body is appended to that file, which the next retry reads and deletes.
 */
package com.dratevan.crashnotifier.backgroundmail;

import android.app.IntentService;
import android.content.Intent;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;

import dratevan.device.security.DratevanSecurePreferences;

public class SendBackgroundMailService extends IntentService {

    private DratevanSecurePreferences preference;

    public SendBackgroundMailService() {
        super("SendBackgroundMailService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preference = ConnectivityChangedBroadcastReceiver.getSecurePreferencesInstance(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	String s = "";
		String deviceinfo = "";
		String body = "";
		String[] person = null;
    	try{
    	if (intent != null) {	
    		// Clears the flag the receiver set before starting this service, so a later
    		// connectivity broadcast can trigger another retry.
    		preference.put(Constants.IS_CONNECTED, String.valueOf(false));
			s = intent.getStringExtra(Constants.SUBJECT);
			boolean connectivityChanged =  intent.getBooleanExtra(Constants.CONNECTIVITY_CHANGED,false);
    		if(!connectivityChanged){		
		    	  body = intent.getStringExtra(Constants.BODY);
                	deviceinfo = intent.getStringExtra(Constants.DEVICE_INFO);	
    		}else{
    			// resend the body saved while the device was offline
    			body = readFromFile();
    		}
        	person = intent.getStringArrayExtra(Constants.TOPERSON);
        	boolean isConnectedToInternet = GMailSender.hasActiveInternetConnection(getApplicationContext());
        	// An empty body, such as a retry that found no saved file, is not sent but routed to
        	// the save step instead.
        	if(isConnectedToInternet && !body.equals("")){
                String smtpUserName= "crash.reporter@mail.example";
                String smtpPwd= "<SMTP_PASSWORD>";
                GMailSender sender = new GMailSender(smtpUserName,smtpPwd);
                sender.sendMail(s,deviceinfo,body,smtpUserName,person,"");
    		}else{
    			saveUnssubmittedBody(deviceinfo,body,s,person);
    		}
    	}
    	}catch(Exception e){
    		// Any exception, including a failed send, still tries to keep the message, using
    		// whatever values were gathered before the failure.
    		saveUnssubmittedBody(deviceinfo,body,s,person);
    		DratevanLogger.error(e);
    	}  
    }

	/**
	 * Reads the saved body line by line, re-adding a newline after each line, then deletes the
	 * file so the same text is not resent; with no file the result is an empty string.
	 */
	private String readFromFile() throws IOException {
		
		final String ExpPathLocDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
		File expdir = new File(ExpPathLocDir,"/BackgroundException");
		File exceptionfile = new File(expdir,"BackgroundException.txt");
		StringBuilder body = new StringBuilder();
		if(exceptionfile.exists()){
		FileReader fr = new FileReader(exceptionfile);
		BufferedReader br = new BufferedReader(fr);
		
		String line = null;
		
	        while ((line = br.readLine()) != null) {
	            body.append(line);
	            body.append("\n");
	        }
	        fr.close();
	        exceptionfile.delete();
		    }
		return body.toString();
	}

	/**
	 * Nothing is saved unless all four arguments are non-null; the subject, device information and
	 * recipients go to the preference store, and the body goes to the retry file.
	 */
	private void saveUnssubmittedBody(String deviceinfo,String body, String s,
			String[] person) {
		try{
    	
				if(body != null && s != null && person != null && deviceinfo != null){
				preference.put(Constants.DEVICE_INFO, deviceinfo);
				preference.put(Constants.SUBJECT, s);

				// Recipients are stored as a set, so duplicate addresses collapse to one; the
				// receiver turns this set back into an array.
				HashSet <String> setObject = new HashSet <String>();
					for(int i=0;i< person.length;i++)
					{
					setObject.add(person[i]);
					}
				preference.put(Constants.TOPERSON, setObject);
				preference.put(Constants.IS_CONNECTED, String.valueOf(false));
		    	final String ExpPathLocDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
		    	File expdir = new File(ExpPathLocDir,"/BackgroundException");
		    	if(!expdir.exists()){
		    		expdir.mkdir();
		    	}
		    	File exceptionfile = new File(expdir,"BackgroundException.txt");
		    	String MessageBody = body;
		    	if(!(exceptionfile.getTotalSpace()>0)){
		    	MessageBody = deviceinfo;
		    	MessageBody += body;
		    	}
		    	 // Append mode lets several unsent bodies accumulate in one file until the next
		    	 // retry reads them all.
		    	 FileOutputStream f = new FileOutputStream(exceptionfile,true);
		    	 f.write(MessageBody.getBytes());
		    	 f.close();
				}
	    	}catch(Exception e){
	    		DratevanLogger.error(e);
	    	}
	}

}
