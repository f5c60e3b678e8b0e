package com.ixlevex.facechanger;

import android.graphics.Bitmap;

import java.util.Arrays;

public class CropTransparent {

    public CropTransparent(){

    }

    /**
     * Trims outer rows and columns whose pixels are all 0, meaning fully transparent with zero
     * color bits. Transparent pixels that still carry color bits count as content. If no row holds
     * content, the top bound falls back to 0 and the bottom to the last row.
     */
    public Bitmap crop(Bitmap bitmap){

        int height, width;
        int a;
        int startHorizontal, startVertical, endHorizontal, endVertical;

        height = bitmap.getHeight();
        width = bitmap.getWidth();

        int[] checkHorizontal = new int[width];
        int[] checkVertical;

        int range;

        int[] pixelsHorizontal = new int[width];
        int[] pixelsVertical;


        Arrays.fill(checkHorizontal, 0);

        //first non-transparent row from the top
        for(a = 0; a < height; a++){
            // Reads row a into the buffer; stride equals width because only one row is read.
            bitmap.getPixels(pixelsHorizontal, 0, width, 0, a, width, 1 );
            if(Arrays.equals(checkHorizontal, pixelsHorizontal)){
                continue;
            }else{
                break;
            }
        }
        // no such row: start at the top
        if(a >= height){
            a = 0;
        }
        startHorizontal = a;

        //last non-transparent row from the bottom
        for(a = height - 1; a >= startHorizontal; a--){
            bitmap.getPixels(pixelsHorizontal, 0, width, 0, a, width, 1 );
            if(Arrays.equals(checkHorizontal, pixelsHorizontal)){
                continue;
            }else{
                break;
            }
        }
        // no such row: end at the last row
        if(a < startHorizontal){
            a = height - 1;
        }
        endHorizontal = a;

        range = endHorizontal - startHorizontal;
        // The column buffers span the rows from startHorizontal through endHorizontal inclusive.
        // For example, start 2 and end 5 give range 3 and buffers of 4.
        checkVertical = new int[range + 1];
        pixelsVertical = new int[range + 1];

        Arrays.fill(checkVertical, 0);

        //first non-transparent column from the left
        for(a = 0; a < width; a++){
            // A width of 1 with stride 1 reads column a, top to bottom, into consecutive slots.
            bitmap.getPixels(pixelsVertical, 0, 1, a, startHorizontal, 1, range + 1 );
            if(Arrays.equals(checkVertical, pixelsVertical)){
                continue;
            }else{
                break;
            }
        }
        // no such column: start at the left edge
        if(a >= width){
            a = 0;
        }
        startVertical = a;

        //last non-transparent column from the right
        Arrays.fill(checkVertical, 0);
        for(a = width - 1; a >= startVertical; a--){
            bitmap.getPixels(pixelsVertical, 0, 1, a, startHorizontal, 1, range + 1 );
            if(Arrays.equals(checkVertical, pixelsVertical)){
                continue;
            }else{
                break;
            }
        }
        // no such column: end at the last column
        if(a < startVertical){
            a = width - 1;
        }
        endVertical = a;

        // The first two arguments are x and y, which is why the column bound comes before the row
        // bound.
        return Bitmap.createBitmap(bitmap,startVertical, startHorizontal, endVertical - startVertical + 1, endHorizontal - startHorizontal + 1);

    }
}
