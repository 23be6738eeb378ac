/*
 * Constants read by the html apps that run in the app's web shell (ZipAppDetailActivity).
 * The shell copies this folder to <external storage>/testV6zip/htmlBase/.
 */
var constant = {
	/* The campus server's base URL; the same default as the app's server setting. */
	SERVER_URL : "http://127.0.0.1:8089",
	/* Service path: the encrypted "method=...&..." string goes after "action=". */
	SERVICE_PATH : "/app/service?action=",
	/* Where the html apps' packages are downloaded from (SERVER_URL + APP_PATH + HTML_URL). */
	APP_PATH : "/app/",
	/* The native bridge object the shell puts on the page. */
	BRIDGE : "interface",
	MOBILE_MODEL : "ANDROID"
};
