/*
 * Request for lifeRole/deleteActivityImages that sends a list of integer ids and declares a JSON
 * body type through IRequestType.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class DeleteActivityImagesApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "lifeRole/deleteActivityImages";
    }
    /**
     * The list reference is stored as passed by setIds.
     */
    private  List<Integer> ids;

    public DeleteActivityImagesApi setIds(List<Integer> ids){
        this.ids= ids;
        return  this;
    }

    /**
     * Asks for a JSON request body, so the id list is encoded as JSON and not as form fields.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
