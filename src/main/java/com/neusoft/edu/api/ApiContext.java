/*
 * Sends HTTP requests and hands back the response, or null on any failure.
 */
package com.neusoft.edu.api;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * 访问校园服务器：GET 基础地址 + 路径，上传时 POST multipart。
 * 失败时返回 null，不抛出异常。
 */
public class ApiContext {

	/** 服务器基础地址（设置项，由 MyApplication 传入） */
	public String baseUrl;

	public ApiContext(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** GET baseUrl + path */
	public HttpResponse request(String path) {
		try {
			// An invalid URI in baseUrl + path makes HttpGet throw IllegalArgumentException, which
			// is turned into null here.
			return execute(new HttpGet(baseUrl + path));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** POST 实体到完整地址 */
	public HttpResponse build(String url, HttpEntity entity) {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		return execute(post);
	}

	private HttpResponse execute(HttpUriRequest request) {
		// A fresh client is made for each call, so nothing is shared between requests.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getEntity() != null) {
				// The body is buffered into memory before the finally block shuts the connection
				// manager down, so callers can still read it afterwards.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
