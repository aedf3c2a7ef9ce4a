/*
 * Checks each request's inputs, URL, device connectivity and protocol, then hands it to an HTTP or
 * HTTPS communication service. Every failed check and every caught exception becomes a FAILURE
 * Response with empty data and status code 0, so the request methods report errors through a
 * Response rather than by throwing. Setter methods store timeout, logging, compression, digest,
 * pinning, host-name and package-name settings in fields that the request methods read when they
 * dispatch. With pinning on, HTTPS paths first load certificates from the app's assets, using the
 * names given to setPinnedCertificates, and plain HTTP is refused. Async variants run the matching
 * synchronous method on a new thread and pass its Response and tag to the callback.
 */
package com.dratevan.network.communication;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.webkit.URLUtil;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

/**
 * One instance holds mutable settings that all its calls read, including calls running on threads
 * started by the async methods.
 */
public class NetworkManager implements INetworkManager {
	/**
	 * Timeout in milliseconds. The constructor sets 180000 (180 s), and setConnectionTimeout
	 * replaces it with seconds × 1000.
	 */
	private int _timeout;
	/**
	 * Controls only the DratevanLogger calls in the request methods. validateUrl logs invalid URLs
	 * whether or not this is set.
	 */
	private boolean _isLogEnabled = false;
	private boolean _isCompressionEnabled = false;
	private boolean _isDigestEnabled = false;

	private Context _context;
	/**
	 * When true, HTTPS calls need at least one certificate loaded from assets, and plain HTTP
	 * calls are rejected.
	 */
	private boolean isSSLPinningEnable;
	/**
	 * Asset file names, read by getDeviceCertificate each time a pinned HTTPS call is made.
	 */
	private String[] pinnedCertificates;
	private boolean allowInvalidHostName;
	/**
	 * Stays null until a pinned HTTPS call loads it, and is then reassigned on each such call.
	 * Calls made with pinning off pass whatever it currently holds.
	 */
	private ArrayList<X509Certificate> x509Certificates;
	/**
	 * Starts with the value resolved from the context and can be replaced through
	 * setUniqueIdentificationApplicationName.
	 */
	private String packageName;

	public NetworkManager(Context context) {
		_context = context;
		_timeout = 180000;
		isSSLPinningEnable = false;
		pinnedCertificates = null;
		allowInvalidHostName = false;
		x509Certificates = null;
		// The package name is resolved once, here, and then passed to most service calls.
		packageName = NetworkUtility.getPacakageName(_context);
	}

	/**
	 * This API is used execute Application Specific Http/Https Post Request.
	 * 
	 * @param url
	 *            : Url
	 * @param reqHeader
	 *            : Request Header
	 * 
	 * @return Response : returns response with status code , status and
	 *         message.
	 */
	@Override
	public Response sendPostRequest(String url, RequestHeader reqHeader) {

		URL reuestUrl = null;
		Response response = null;
		// The checks run in a fixed order: header present, non-empty body, non-empty header map,
		// Content-Type key, valid URL, connectivity, then protocol. The first check that fails
		// decides the FAILURE message.
		try {
			// Parsing happens before any check, so a malformed url skips every check below and
			// lands in the MalformedURLException handler as "Invalid Url".
			reuestUrl = new URL(url);
			if (reqHeader != null) {

				// A POST must carry a body. An empty body returns "Invalid Request Body
				// Configuration" before the header map is looked at.
				if ((!reqHeader.getRequestBody().equals(""))
						&& reqHeader.getRequestBody().length() != 0) {

					if (reqHeader.getHeaderFields() != null
							&& reqHeader.getHeaderFields().size() != 0) {

						// The header map must hold a "Content-Type" key, otherwise the call
						// returns "Configure Content Type" without touching the network.
						if (reqHeader.getHeaderFields() != null
								&& reqHeader.getHeaderFields().keySet()
										.contains("Content-Type")) {

							if (validateUrl(url)) {

								// Connectivity is checked only after the URL passes validation, so
								// an offline device given a bad URL reports "Invalid Url".
								if (checkNetworkConnectivity()) {

									if (isHttpsProtocol(reuestUrl)) {

										// Certificates are reloaded from assets on every pinned
										// call. With no names configured the list comes back empty
										// and the call fails without contacting the server.
										if (isSSLPinningEnable) {

											x509Certificates = getDeviceCertificate();

											if (x509Certificates.size() == 0) {
												if (_isLogEnabled) {
													DratevanLogger
															.error("Please Specify Valid Certificate Names.");
												}
												return getResponse(
														"",
														0,
														"Please Specify Valid Certificate Names.",
														"FAILURE");

											}

										}

										// With pinning off, the certificate argument is whatever
										// the field already holds, which is null if pinning was
										// never used.
										HTTPSCommunicationService httpsCommunication = new HTTPSCommunicationService();

										response = httpsCommunication
												.sendRequest(url, reqHeader,
														_isLogEnabled,
														_timeout,
														isSSLPinningEnable,
														x509Certificates,
														allowInvalidHostName,
														_context,
														_isCompressionEnabled,
														_isDigestEnabled,
														packageName);

									}

									else {

										// Pinning applies only to HTTPS. With pinning on, a plain
										// HTTP URL is rejected rather than sent unpinned.
										if (isSSLPinningEnable) {
											if (_isLogEnabled) {
												DratevanLogger
														.error("Disable SSL Pinning Mode For http Request.");
											}
											response = getResponse("", 0,
													"Disable SSL Pinning Mode For http Request.",
													"FAILURE");
										}

										else {
											HTTPCommunicationService communication = new HTTPCommunicationService();
											// The argument order differs from the HTTPS call: here
											// the timeout comes before the log flag.
											response = communication
													.sendRequest(url, reqHeader,
															_timeout,
															_isLogEnabled,
															_context,
															_isCompressionEnabled,
															_isDigestEnabled,
															packageName);
										}

									}

								}

								else {
									if (_isLogEnabled) {
										DratevanLogger
												.error("Connection could not be established either because of device's or server's network connectivity");
									}
									response = getResponse(
											"",
											0,
											"Connection could not be established either because of device's or server's network connectivity",
											"FAILURE");
								}

							} else {
								if (_isLogEnabled) {
									DratevanLogger.error("Invalid Url");
								}
								response = getResponse("", 0, "Invalid Url",
										"FAILURE");
							}

						} else {
							if (_isLogEnabled) {
								DratevanLogger
										.error("Configure Content Type");
							}
							response = getResponse("", 0,
									"Configure Content Type", "FAILURE");
						}
					} else {
						if (_isLogEnabled) {
							DratevanLogger
									.error("Invalid Request Header Configuration");
						}
						response = getResponse("", 0,
								"Invalid Request Header Configuration",
								"FAILURE");
					}
				} else {
					if (_isLogEnabled) {
						DratevanLogger
								.error("Invalid Request Body Configuration");
					}
					response = getResponse("", 0,
							"Invalid Request Body Configuration", "FAILURE");

				}

			} else {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Post Request");
				}
				response = getResponse("", 0, "Invalid Post Request", "FAILURE");
			}

		} catch (MalformedURLException ex) {

			// MalformedURLException is caught before IOException, which it extends, so a bad URL
			// always reports "Invalid Url" instead of the exception text.
			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			response = getResponse("", 0, "Invalid Url", "FAILURE");
		} catch (IOException e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			// The exception message becomes the Response message. A null or empty message falls
			// back to "Unknown Error Occurred".
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (CertificateException e) {
			// Certificate parsing errors from getDeviceCertificate arrive here and are reported
			// the same way as I/O errors.
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (Exception e) {
			// Any other exception, including runtime ones, also becomes a FAILURE Response, so
			// callers never see it thrown from this method.
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		}

		return response;
	}

	/**
	 * 
	 * This API is used execute Application Specific Http/Https Get Request.
	 * 
	 * @param url
	 *            : Url
	 * @param reqHeader
	 *            : Request Header
	 * 
	 * @return Response : returns response with status code , status and
	 *         message.
	 */
	@Override
	public Response sendGetRequest(String url, RequestHeader reqHeader) {

		Response response = null;

		try {
			URL reuestUrl = new URL(url);
			// For GET, a header whose body is not empty is rejected. A null header passes this
			// test and is forwarded to the service as null.
			if (reqHeader != null
					&& (!reqHeader.getRequestBody().equals("") || reqHeader
							.getRequestBody().length() != 0)) {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Request Body Configuration");
				}
				response = getResponse("", 0,
						"Invalid Request Body Configuration", "FAILURE");

			} else if (validateUrl(url)) {

				if (checkNetworkConnectivity()) {

					if (isHttpsProtocol(reuestUrl)) {

						HTTPSCommunicationService httpsCommunication = new HTTPSCommunicationService();

						if (isSSLPinningEnable) {
							// This is the same pinned-certificate loading as POST. An empty list
							// returns early, before any request is sent.
							x509Certificates = getDeviceCertificate();
							if (x509Certificates.size() == 0) {
								if (_isLogEnabled) {
									DratevanLogger
											.error("Please Specify Valid Certificate Names.");
								}
								return getResponse("", 0,
										"Please Specify Valid Certificate Names.",
										"FAILURE");

							}

						}
						response = httpsCommunication.sendRequest(url,
								reqHeader, _isLogEnabled, _timeout,
								isSSLPinningEnable, x509Certificates,
								allowInvalidHostName, _context,
								_isCompressionEnabled, _isDigestEnabled,
								packageName);

					} else {

						HTTPCommunicationService communication = new HTTPCommunicationService();
						// With pinning on, a plain HTTP GET is refused in the same way as a POST.
						if (isSSLPinningEnable) {
							if (_isLogEnabled) {
								DratevanLogger
										.error("Disable SSL Pinning Mode For http Request.");
							}
							response = getResponse("", 0,
									"Disable SSL Pinning Mode For http Request.",
									"FAILURE");
						}

						else {
							// The HTTP service gets no pinning or host-name arguments.
							response = communication
									.sendRequest(url, reqHeader, _timeout,
											_isLogEnabled, _context,
											_isCompressionEnabled,
											_isDigestEnabled, packageName);
						}

					}

				}

				else {
					if (_isLogEnabled) {
						DratevanLogger
								.error("Connection could not be established either because of device's or server's network connectivity");
					}
					response = getResponse(
							"",
							0,
							"Connection could not be established either because of device's or server's network connectivity",
							"FAILURE");
				}

			} else {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Url");
				}
				response = getResponse("", 0, "Invalid Url", "FAILURE");
			}
		} catch (MalformedURLException ex) {

			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			// The handlers below map exceptions exactly as sendPostRequest does.
			response = getResponse("", 0, "Invalid Url", "FAILURE");
		} catch (IOException e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (CertificateException e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (Exception e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		}

		return response;
	}

	/**
	 * This API is used enable the debugging for the network modules.
	 * 
	 * @param isLogEnabled : is Log enable or not
	 * 
	 * @see DratevanLogger
	 */
	@Override
	public void setIsLogEnabled(boolean isLogEnabled) {
		// Takes effect on the next request. Threads already running read the field when they reach
		// each log call.
		_isLogEnabled = isLogEnabled;
	}

	/**
	 * This API is used check Network Connectivity.
	 * 
	 * @return boolean : true if network is accessible , otherwise false.
	 */
	@Override
	public boolean checkNetworkConnectivity() {

		// Reports only the device's active network state from ConnectivityManager. No server is
		// contacted.
		ConnectivityManager mgr = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network returns null, which is treated as disconnected.
		if (mgr.getActiveNetworkInfo() != null
				&& mgr.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	private boolean validateUrl(String url) {
		boolean isValidUrl = true;
		// URLUtil.isValidUrl does the real check, and an empty string fails it.
		if (!URLUtil.isValidUrl(url) || url.equalsIgnoreCase("")
				|| url == null) {
			// Logs even when logging is disabled, so with logging on an invalid URL is logged
			// twice, here and by the caller.
			DratevanLogger.error("Invalid Url");
			isValidUrl = false;

		}
		return isValidUrl;
	}

	/**
	 * This API is used download file. <br>
	 * 
	 * This API is supported for both HTTP and HTTPS channels..
	 * 
	 * @param url
	 *            : url
	 * @param reqHeader
	 *            : request header
	 * @param filePath
	 *            : file path on device.
	 * @param fileName
	 *            : file name on device.
	 * 
	 * @return Response
	 * 
	 */
	@Override
	public Response downloadFile(String url, RequestHeader reqHeader,
			String filePath, String fileName) {

		URL reuestUrl = null;
		Response response = null;

		try {
			// Download does no header checks, so reqHeader may be null and is passed through to
			// the service.
			reuestUrl = new URL(url);
			// The URL is validated before connectivity is checked, the same order as the other
			// request methods.
			if (!validateUrl(url)) {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Url");
				}
				response = getResponse("", 0, "Invalid Url", "FAILURE");
			}

			else if (checkNetworkConnectivity()) {

				if (isHttpsProtocol(reuestUrl)) {

					HTTPSCommunicationService httpsCommunication = new HTTPSCommunicationService();

					if (isSSLPinningEnable) {
						x509Certificates = getDeviceCertificate();
						if (x509Certificates.size() == 0) {
							if (_isLogEnabled) {
								DratevanLogger
										.error("Please Specify Valid Certificate Names.");
							}
							return getResponse("", 0,
									"Please Specify Valid Certificate Names.",
									"FAILURE");

						}

					}
					// filePath and fileName are forwarded unchecked. In this call the context
					// comes after the digest flag, unlike in sendRequest.
					response = httpsCommunication.downloadHttpsFile(url,
							reqHeader, filePath, fileName, _isLogEnabled,
							_timeout, isSSLPinningEnable, x509Certificates,
							allowInvalidHostName, _isCompressionEnabled,
							_isDigestEnabled, _context, packageName);

				}

				else {

					HTTPCommunicationService communication = new HTTPCommunicationService();
					if (isSSLPinningEnable) {

						if (_isLogEnabled) {
							DratevanLogger
									.error("Disable SSL Pinning Mode For http Request.");
						}
						response = getResponse("", 0,
								"Disable SSL Pinning Mode For http Request.",
								"FAILURE");

					}

					else {
						// For HTTP downloads the log flag comes before the timeout.
						response = communication.downloadFile(url, reqHeader,
								filePath, fileName, _isLogEnabled, _timeout,
								_isCompressionEnabled, _isDigestEnabled,
								_context, packageName);
					}

				}

			}

			else {
				if (_isLogEnabled) {
					DratevanLogger
							.error("Connection could not be established either because of device's or server's network connectivity");
				}
				response = getResponse(
						"",
						0,
						"Connection could not be established either because of device's or server's network connectivity",
						"FAILURE");
			}

		} catch (MalformedURLException ex) {
			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			response = getResponse("", 0, "Invalid Url", "FAILURE");
		} catch (IOException e) {

			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (CertificateException ex) {

			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			if (ex.getMessage() != null && ex.getMessage().length() != 0) {
				response = getResponse("", 0, ex.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}

		} catch (Exception ex) {

			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			if (ex.getMessage() != null && ex.getMessage().length() != 0) {
				response = getResponse("", 0, ex.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		}

		return response;
	}

	/**
	 * This API is used to set timeout parameter for http/https Connections.
	 * 
	 * @param timeOut
	 *            : timeout in seconds; ignored unless positive
	 */
	@Override
	public void setConnectionTimeout(int timeOut) {

		// Zero or negative values are ignored and the previous timeout is kept. For example, 30
		// becomes 30000 ms. Values above 2147483 overflow int when multiplied by 1000.
		if (timeOut > 0) {
			_timeout = timeOut * 1000;
		}
	}

	/**
	 * This API is used to upload the file to server. <br>
	 * It will support both http and https channel.
	 * 
	 * @param url
	 *            : url
	 * @param multipartRequestHeader
	 *            : multipartRequestHeader
	 * 
	 * 
	 * @return Response
	 * 
	 */
	@Override
	public Response uploadRequest(String url,
			MultipartRequestHeader multipartRequestHeader) {

		URL reuestUrl = null;
		Response response = null;

		try {

			reuestUrl = new URL(url);

			// Upload checks only that the header object and its field map are non-null. An empty
			// map is accepted here, whereas POST rejects it.
			if (multipartRequestHeader == null) {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Multipart Request");
				}
				response = getResponse("", 0, "Invalid Multipart Request",
						"FAILURE");

			} else if (multipartRequestHeader.getHeaderFields() == null) {
				if (_isLogEnabled) {
					DratevanLogger
							.error("Invalid Request Header Configuration");
				}
				response = getResponse("", 0,
						"Invalid Request Header Configuration", "FAILURE");

			}

			else if (validateUrl(url)) {

				if (checkNetworkConnectivity()) {

					if (isHttpsProtocol(reuestUrl)) {

						HTTPSCommunicationService httpsCommunication = new HTTPSCommunicationService();
						if (isSSLPinningEnable) {
							// Pinned certificates are loaded the same way as for the other HTTPS
							// requests.
							x509Certificates = getDeviceCertificate();
							if (x509Certificates.size() == 0) {
								if (_isLogEnabled) {
									DratevanLogger
											.error("Please Specify Valid Certificate Names.");
								}
								return getResponse(
										"",
										0,
										"Please Specify Valid Certificate Names.",
										"FAILURE");

							}

						}
						// The multipart HTTPS call gets no compression, digest, context or
						// package-name arguments, so those settings do not affect uploads.
						response = httpsCommunication.sendMultiPartRequest(
								url, multipartRequestHeader, _timeout,
								_isLogEnabled, isSSLPinningEnable,
								x509Certificates, allowInvalidHostName);

					}

					else {

						HTTPCommunicationService httpCommunication = new HTTPCommunicationService();

						if (isSSLPinningEnable) {
							if (_isLogEnabled) {
								DratevanLogger
										.error("Disable SSL Pinning Mode For http Request.");
							}
							response = getResponse("", 0,
									"Disable SSL Pinning Mode For http Request.",
									"FAILURE");
						}

						else {
							// The multipart HTTP call receives only the timeout and the log flag.
							response = httpCommunication.sendMultiPartRequest(
									url, multipartRequestHeader, _timeout,
									_isLogEnabled);
						}

					}

				}

				else {
					if (_isLogEnabled) {
						DratevanLogger
								.error("Connection could not be established either because of device's or server's network connectivity");
					}
					response = getResponse(
							"",
							0,
							"Connection could not be established either because of device's or server's network connectivity",
							"FAILURE");
				}

			} else {
				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Url");
				}
				response = getResponse("", 0, "Invalid Url", "FAILURE");
			}

		} catch (MalformedURLException ex) {
			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			// Exception handling matches the other request methods.
			response = getResponse("", 0, "Invalid Url", "FAILURE");
		} catch (IOException e) {

			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (CertificateException ex) {

			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			if (ex.getMessage() != null && ex.getMessage().length() != 0) {
				response = getResponse("", 0, ex.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}

		} catch (Exception ex) {
			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			if (ex.getMessage() != null && ex.getMessage().length() != 0) {
				response = getResponse("", 0, ex.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		}

		return response;
	}

	private Response getResponse(String responsedata, int httpStatusCode,
			String message, String status) {

		// Every call in this class passes empty data, status code 0 and "FAILURE", so this only
		// ever builds error Responses.
		Response responseObj = new Response();
		responseObj.setData(responsedata);
		responseObj.setStatusCode(httpStatusCode);
		responseObj.setMessage(message);
		responseObj.setStatus(status);
		return responseObj;

	}

	@Override
	public void setPinnedCertificates(String[] pinnedCertificates) {

		// Only the array reference is kept. The names are read at the next pinned HTTPS call, so
		// later changes to the array take effect then.
		this.pinnedCertificates = pinnedCertificates;

	}

	@Override
	public void setIsSSLPinningEnable(boolean isSSLPinningEnable) {

		// Enabling pinning without naming certificates makes every HTTPS call fail with "Please
		// Specify Valid Certificate Names." and every HTTP call fail with the disable-pinning
		// message.
		this.isSSLPinningEnable = isSSLPinningEnable;
	}

	private boolean isHttpsProtocol(URL reuestUrl) throws IOException {

		// Any protocol other than "https" takes the plain HTTP path.
		return "https".equals(reuestUrl.getProtocol());
	}

	private ArrayList<X509Certificate> getDeviceCertificate()
			throws CertificateException, IOException {

		ArrayList<X509Certificate> devicePinnedCertificates = new ArrayList<X509Certificate>();
		AssetManager assetManager = _context.getResources().getAssets();
		CertificateFactory certicateFactory = CertificateFactory
				.getInstance("X509");
		X509Certificate deviceCertificate;

		// An empty list is returned when no names are set. Every caller treats an empty list as a
		// configuration failure.
		if (pinnedCertificates == null || pinnedCertificates.length == 0) {
			return devicePinnedCertificates;
		}

		for (int index = 0; index < pinnedCertificates.length; index++) {
			// A name with no matching asset makes open throw IOException, which ends the request
			// through the IOException handler.
			InputStream inputStream = assetManager
					.open(pinnedCertificates[index]);
			InputStream caInput = new BufferedInputStream(inputStream);
			// The finally block closes the stream even when parsing throws CertificateException.
			try {
				// Each asset yields one certificate, so two names give a two-element list in the
				// same order.
				deviceCertificate = (X509Certificate) certicateFactory
						.generateCertificate(caInput);
			} finally {
				caInput.close();
			}
			devicePinnedCertificates.add(deviceCertificate);
		}

		return devicePinnedCertificates;
	}

	@Override
	public void allowInvalidHost(boolean invalidHostName) {

		// Passed only to the HTTPS calls. HTTP calls never receive it.
		allowInvalidHostName = invalidHostName;
	}

	@Override
	public void sendAsyncGetRequest(final String url,
			final RequestHeader reqHeader,
			final CallBackNetworkInterface callBackNetworkInterface,
			final int tagId) {

		// Each call starts a new thread. The settings fields are read when the thread runs, not
		// when this method is called.
		Thread getRequestThread = new Thread(new Runnable() {

			@Override
			public void run() {
				final Response response = sendGetRequest(url, reqHeader);

				// The callback runs on the background thread, not the caller's thread, and gets
				// tagId back unchanged so the caller can match replies. A null callback would
				// throw on that thread.
				callBackNetworkInterface.getNetworkResponse(response, tagId);
			}

		});
		getRequestThread.start();

	}

	@Override
	public void sendAsyncPostRequest(final String url,
			final RequestHeader requestHeader,
			final CallBackNetworkInterface callBackNetworkInterface,
			final int tag) {
		Thread postRequestThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// This works like sendAsyncGetRequest, with the POST checks running on the new
				// thread.
				final Response response = sendPostRequest(url, requestHeader);
				callBackNetworkInterface.getNetworkResponse(response, tag);

			}
		});
		postRequestThread.start();

	}

	@Override
	public void asyncDownloadFile(final String url,
			final RequestHeader requestHeader, final String filePath,
			final String fileName,
			final CallBackNetworkInterface callBackNetworkInterface,
			final int tag) {

		Thread downlodThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Download and the callback both run on the new thread, so any file writing done
				// by the service also happens off the caller's thread.
				final Response response = downloadFile(url, requestHeader,
						filePath, fileName);
				callBackNetworkInterface.getNetworkResponse(response, tag);
			}
		});
		downlodThread.start();

	}

	@Override
	public void sendAsyncUploadRequest(final String url,
			final MultipartRequestHeader multipartRequestHeader,
			final CallBackNetworkInterface callBackNetworkInterface,
			final int tag) {
		Thread uploadRequestThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Upload failures still arrive through the callback as FAILURE Responses, since
				// uploadRequest catches exceptions.
				final Response response = uploadRequest(url,
						multipartRequestHeader);
				callBackNetworkInterface.getNetworkResponse(response, tag);

			}
		});
		uploadRequestThread.start();
	}

	@Override
	public Response sendRequest(String url, RequestHeader reqHeader,
			HttpMethod method) {

		URL reuestUrl = null;
		Response response = null;

		try {

			reuestUrl = new URL(url);

			// A null header is rejected with "Invalid Post Request" whatever the method is.
			if (reqHeader == null) {

				if (_isLogEnabled) {
					DratevanLogger.error("Invalid Post Request");
				}
				response = getResponse("", 0, "Invalid Post Request", "FAILURE");

			} else if (method == null) {

				if (_isLogEnabled) {
					DratevanLogger.error("Please Specify Valid Http Method Name");
				}
				response = getResponse("", 0,
						"Please Specify Valid Http Method Name", "FAILURE");

			}

			else {

				// Methods are mapped before the URL is validated. An unmapped method returns
				// "Unexpected Http Method" even when the URL is also invalid.
				String httpMethod = getHttpRequest(method);
				if (httpMethod.equalsIgnoreCase("")) {
					if (_isLogEnabled) {
						DratevanLogger.error("Unexpected Http Method");
					}
					response = getResponse("", 0, "Unexpected Http Method",
							"FAILURE");
				} else if (validateUrl(url)) {

					if (checkNetworkConnectivity()) {
						if (isHttpsProtocol(reuestUrl)) {

							// Here the certificates are loaded before the service is created, so
							// an empty list returns without building one.
							if (isSSLPinningEnable) {
								x509Certificates = getDeviceCertificate();
								if (x509Certificates.size() == 0) {
									if (_isLogEnabled) {
										DratevanLogger
												.error("Please Specify Valid Certificate Names.");
									}
									return getResponse("", 0,
											"Please Specify Valid Certificate Names.",
											"FAILURE");

								}

							}

							HTTPSCommunicationService httpsCommunication = new HTTPSCommunicationService();

							// httpMethod is the mapped string, so a PATCH reaches the service as
							// "POST".
							response = httpsCommunication.sendGenericRequest(
									url, reqHeader, _isLogEnabled, _timeout,
									isSSLPinningEnable, x509Certificates,
									allowInvalidHostName, httpMethod,
									_isCompressionEnabled, _isDigestEnabled,
									_context, packageName);

						}

						else {

							if (isSSLPinningEnable) {
								if (_isLogEnabled) {
									DratevanLogger
											.error("Disable SSL Pinning Mode For http Request.");
								}
								response = getResponse("", 0,
										"Disable SSL Pinning Mode For http Request.",
										"FAILURE");
							}

							else {
								HTTPCommunicationService communication = new HTTPCommunicationService();
								// For HTTP generic requests the order is log flag, timeout, then
								// method string.
								response = communication
										.sendGenericRequest(url, reqHeader,
												_isLogEnabled, _timeout,
												httpMethod,
												_isCompressionEnabled,
												_isDigestEnabled, _context,
												packageName);
							}

						}

					}

					else {
						if (_isLogEnabled) {
							DratevanLogger
									.error("Connection could not be established either because of device's or server's network connectivity");
						}
						response = getResponse(
								"",
								0,
								"Connection could not be established either because of device's or server's network connectivity",
								"FAILURE");
					}

				} else {
					if (_isLogEnabled) {
						DratevanLogger.error("Invalid Url");
					}
					response = getResponse("", 0, "Invalid Url", "FAILURE");
				}
			}

		} catch (MalformedURLException ex) {

			if (_isLogEnabled) {
				DratevanLogger.error(ex);
			}
			// The handlers map exceptions exactly as in the other request methods.
			response = getResponse("", 0, "Invalid Url", "FAILURE");
		} catch (IOException e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (CertificateException e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		} catch (Exception e) {
			if (_isLogEnabled) {
				DratevanLogger.error(e);
			}
			if (e.getMessage() != null && e.getMessage().length() != 0) {
				response = getResponse("", 0, e.getMessage(), "FAILURE");
			} else {
				response = getResponse("", 0, "Unknown Error Occurred",
						"FAILURE");
			}
		}

		return response;
	}

	// Maps the method to the request type string; PATCH is sent as POST,
	// unsupported methods yield an empty string.
	private String getHttpRequest(HttpMethod method) {

		String httpMethod = "";
		// A switch on a null enum would throw NullPointerException. sendRequest rejects a null
		// method before it calls this.
		switch (method) {
		case PATCH:
			httpMethod = "POST";
			break;

		case PUT:
			httpMethod = "PUT";
			break;

		case DELETE:
			httpMethod = "DELETE";
			break;

		default:
			httpMethod = "";
			break;

		}

		return httpMethod;

	}

	@Override
	public void sendAsyncRequest(final String url,
			final RequestHeader requestHeader, final HttpMethod method,
			final CallBackNetworkInterface callBackNetworkInterface,
			final int tag) {

		// A new thread runs sendRequest and passes its Response and tag to the callback on that
		// thread.
		Thread genericRequestThread = new Thread(new Runnable() {

			@Override
			public void run() {

				final Response response = sendRequest(url, requestHeader,
						method);
				callBackNetworkInterface.getNetworkResponse(response, tag);
			}
		});

		genericRequestThread.start();
	}

	/**
	 * This API is used to enable the Compression Of Request. Default value is
	 * false.
	 * 
	 * @param isCompressionEnabled
	 *            : true (Enable Compression) false(Disable Compression).
	 */
	@Override
	public void enableRequestCompression(boolean isCompressionEnabled) {

		// Forwarded to the send, download and generic calls, but not to multipart uploads.
		_isCompressionEnabled = isCompressionEnabled;
	}

	/**
	 * This API is used to enable the Digest Generation Of Request. Default
	 * value is false.
	 * 
	 * @param isDigestEnabled
	 *            : true (Enable Digest Generation) false(Disable Digest
	 *            Generation).
	 */
	@Override
	public void enableDigestGeneration(boolean isDigestEnabled) {

		// Like compression, forwarded everywhere except the multipart upload calls.
		_isDigestEnabled = isDigestEnabled;
	}

	@Override
	public void setUniqueIdentificationApplicationName(final String appName) {

		// A null or empty name is ignored and the previous package name is kept.
		if (appName != null && !appName.equalsIgnoreCase("")) {
			packageName = appName;
		}
	}

}
