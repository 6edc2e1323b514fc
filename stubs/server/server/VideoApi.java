package server;

import java.io.IOException;

/** The stand-in server's live-class and video paths (Courses/getLiveList, showLiveInfo, doSaveLiveMessage, getVideoList, getTagLists, doFollow, showVideoInfo, doFavorites, doSaveWatchOrder, hotSearch, searchVideo). It owns the videos, teachers' follows, favourites and watch orders that the personal centre lists. */
public class VideoApi {

	private final StubServer server;

	VideoApi(StubServer server) throws IOException {
		this.server = server;
	}
}
