package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * One block of a saved post draft: a text block (inputStr) or an image, shown from imageUrl and
 * uploaded from imagePath.
 */
public class EditDataNew implements Serializable {
    public String type;


    public String inputStr;
    public String imageUrl;
    public String imagePath;
}
