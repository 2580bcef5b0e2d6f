package com.jalrarix.newhouse.model;

/**
 * One block of the rich post editor: text (type "1", inputStr) or an image (type "2", the local
 * imagePath and the uploaded imageUrl).
 */
public class EditData {
    public String type;
    public String inputStr;
    public String imagePath;
    public String imageUrl;
}
