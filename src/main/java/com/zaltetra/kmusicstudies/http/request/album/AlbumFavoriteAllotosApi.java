/*
 * Names the album/favoriteAll endpoint; the request carries no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

public class AlbumFavoriteAllotosApi implements IRequestApi {


    @Override
    public String getApi() {
        return "album/favoriteAll";
    }
}
