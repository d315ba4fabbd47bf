// Stand-in for ByteDance's DP content SDK (closed source): a news feed item with its cover images,
// video and author.
package com.bytedance.sdk.dp.model;

import java.util.List;

public class Feed {
    private long mGroupId;
    private String mTitle;
    private String mSource;
    private String mCategory;
    private int mCommentCount;
    private boolean mStick;
    private boolean mStickProtect;
    private boolean mHasRead;
    private boolean mHasVideo;
    private boolean mType4Video;
    private int mVideoDuration;
    private long mVideoSize;
    private List<Image> mCoverImages;
    private Video mVideo;
    private UserInfo mUserInfo;

    public long getGroupId() {
        return mGroupId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSource() {
        return mSource;
    }

    public String getCategory() {
        return mCategory;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int count) {
        mCommentCount = count;
    }

    public boolean isStick() {
        return mStick;
    }

    public boolean isStickProtect() {
        return mStickProtect;
    }

    public boolean isHasRead() {
        return mHasRead;
    }

    public void setHasRead(boolean hasRead) {
        mHasRead = hasRead;
    }

    public boolean isHasVideo() {
        return mHasVideo;
    }

    /** A vertical (draw) video, opened in the draw player. */
    public boolean isType4Video() {
        return mType4Video;
    }

    /** Seconds. */
    public int getVideoDuration() {
        return mVideoDuration;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public List<Image> getCoverImages() {
        return mCoverImages;
    }

    public Video getVideo() {
        return mVideo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static class Image {
        private String mUrl;

        public String getUrl() {
            return mUrl;
        }
    }

    public static class Video {
        private String mPosterUrl;

        public String getPosterUrl() {
            return mPosterUrl;
        }
    }

    public static class UserInfo {
        private String mName;

        public String getName() {
            return mName;
        }
    }
}
