/*
 * Wraps the feedback endpoints: submitting feedback and rating satisfaction, reading details and
 * comments, and listing feedback by user, location or favourites. It also adds and removes
 * favourites and likes and fetches percentage figures. Every call builds a JSONObject body and
 * goes through BaseApi. Parameter order varies, and some methods take token before uid, so check
 * each signature when calling.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.Comment;
import com.brimetro.cpnews.model.ExtraFeeback;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.FeedbackDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackApi extends BaseApi {
    /**
     * The result is cast straight to Integer and unboxed, so a result that is not an integer fails
     * with ClassCastException.
     */
    public int updateFeedbackSatisfaction(String uid, String token, String feedbackID, boolean satisfied) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("feedbackId", feedbackID);
        jsonObject.put("satisfied", satisfied);
        return (Integer) request("/feedback/updateFeedback", jsonObject);
    }

    /**
     * Takes token before uid, though the body uses the same keys as the other calls.
     */
    public FeedbackDetails getFeedbackDetails(String token, String uid, String feedbackID) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("feedbackId", feedbackID);
        return requestObject("/feedback/getFeedbackDetails", FeedbackDetails.class, jsonObject);
    }

    /**
     * Each picture URL becomes one element of the picUrl array. The reply is mapped to
     * FeedbackDetails, or null when the result is null or "null".
     */
    public FeedbackDetails addFeedback(String token, String uid, String fName, String fContact, String locationId, String fTitle, String content, List<String> picUrls) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("fName", fName);
        jsonObject.put("fContact", fContact);
        jsonObject.put("locationId", locationId);
        jsonObject.put("fTitle", fTitle);
        jsonObject.put("content", content);
        jsonObject.put("picUrl", new JSONArray(picUrls));
        return requestObject("/feedback/addFeedback", FeedbackDetails.class, jsonObject);
    }

    /**
     * Returns the commentId field of the result object; unlike the favourite-ID methods, the text
     * "null" is returned as is.
     */
    public String addComment(String uid, String token, String feedbackId, String commentContent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("feedbackId", feedbackId);
        jsonObject.put("commentContent", commentContent);
        return ((JSONObject) request("/commentFeedback/addCommentFeedback", jsonObject)).getString("commentId");
    }

    /**
     * Sends only paging values and feedbackId, with no uid or token.
     */
    public List<Comment> getCommentList(int currentPage, int pageSize, String feedbackId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("feedbackId", feedbackId);
        return requestList("/commentFeedback/getCommentList", Comment.class, jsonObject);
    }

    /**
     * Takes token before uid, like getFeedbackDetails, and returns one page of entries mapped to
     * Feedback.
     */
    public List<Feedback> getMyFeedbackList(String token, String uid, int currentPage, int pageSize) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        return requestList("/feedback/getMyFeedbackList", Feedback.class, jsonObject);
    }

    /**
     * 获取报料列表
     *
     * @param token      用户token
     * @param uid        用户ID
     * @param currentPage 当前页序号
     * @param pageSize   每页显示数量
     * @param locationId 地区ID
     * @param isSlove    是否已经解决
     * @return 报料列表
     */
    public List<Feedback> getFeedbackListByLocation(String token, String uid, int currentPage, int pageSize, String locationId, boolean isSlove) throws JSONException {
        // The solved filter goes out under the key isSlove, while getAllFeedbackPrecents sends its
        // flag under solve instead.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("locationId", locationId);
        jsonObject.put("isSlove", isSlove);
        return requestList("/feedback/getFeedbackListByLocationID", Feedback.class, jsonObject);
    }

    /**
     * Here the flag is sent as solve, and each element of the result array is mapped to
     * ExtraFeeback.
     */
    public List<ExtraFeeback> getAllFeedbackPrecents(String uid, String token, boolean isSlove) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("solve", isSlove);
        return requestList("/feedback/getAllPrecent", ExtraFeeback.class, jsonObject);
    }

    /**
     * Returns favId, which deleteFavoriteFeedback takes to remove the favourite.
     */
    public String addFavoriteFeedback(String uid, String token, String feedbackId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("feedbackId", feedbackId);
        return ((JSONObject) request("/favoriteFeedback/addFavFeedback", jsonObject)).getString("favId");
    }

    /**
     * Same token-first order; it lists favourited feedback a page at a time, mapped to the same
     * Feedback type as the other lists.
     */
    public List<Feedback> getFavoriteFeedbackList(String token, String uid, int currentPage, int pageSize) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        String path = "/favoriteFeedback/getFavFeedbackList";
        return requestList(path, Feedback.class, jsonObject);
    }

    /**
     * favId must be the value from addFavoriteFeedback; the reply is ignored.
     */
    public void deleteFavoriteFeedback(String uid, String token, String favId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("favId", favId);
        requestVoid("/favoriteFeedback/delFavFeedback", jsonObject);
    }

    /**
     * Returns likeId, which deleteLikeFeedback takes to remove the like.
     */
    public String addLikeFeedback(String uid, String token, String feedbackId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("feedbackId", feedbackId);
        return ((JSONObject) request("/likeFeedback/addLikeFeedback", jsonObject)).getString("likeId");
    }

    /**
     * likeId must be the value from addLikeFeedback; the reply is ignored.
     */
    public void deleteLikeFeedback(String uid, String token, String likeId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("likeId", likeId);
        requestVoid("/likeFeedback/delLikeFeedback", jsonObject);
    }

    /**
     * A null locationId leaves the key out of the body, so no location is sent. The result is the
     * fbPrecent field, read as text.
     */
    public String getFeedbackPrecent(String uid, String token, String locationId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        if (locationId != null) {
            jsonObject.put("locationId", locationId);
        }
        return ((JSONObject) request("/feedback/getPrecent", jsonObject)).getString("fbPrecent");
    }
}
