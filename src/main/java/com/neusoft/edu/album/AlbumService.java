/*
 * Reads album and photo lists. Both public methods send an encoded request, take message from the
 * reply, and hand message.list to items, which builds Album or Photo models through their parse.
 */
package com.neusoft.edu.album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.BaseService;

/**
 * 相册接口：相册列表和相册里的照片
 */
public final class AlbumService extends BaseService {

	public AlbumService(ApiContext context) {
		super(context);
	}

	/** 相册（Album）：circleId 不为空时是圈子的相册，否则是自己的个人相册；失败时返回 null */
	public final List getAlbumList(String circleId, String userId, String idNumber) {
		JSONObject m = message(call("method=getAlbumList&circleId=" + encode(circleId) + "&userId="
				+ encode(userId) + "&idNumber=" + encode(idNumber)));
		// No reply or no message gives null, but a message without list gives an empty list,
		// because items skips a null array.
		return m == null ? null : items(m.optJSONArray("list"), true);
	}

	/** 相册里的照片（Photo）；失败时返回 null */
	public final List getPhotoList(String albumId, String userId, String idNumber) {
		JSONObject m = message(call("method=getAlbumPhotoList&albumId=" + encode(albumId) + "&userId="
				+ encode(userId) + "&idNumber=" + encode(idNumber)));
		return m == null ? null : items(m.optJSONArray("list"), false);
	}

	private static List items(JSONArray array, boolean albums) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			// The flag picks the model type. Both are then filled the same way through
			// ApiResponse.parse.
			ApiResponse item = albums ? new Album() : new Photo();
			item.parse(array.optJSONObject(i));
			list.add(item);
		}
		return list;
	}
}
