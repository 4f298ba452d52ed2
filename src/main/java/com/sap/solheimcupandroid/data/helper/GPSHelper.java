/*
 * Converts a longitude/latitude pair into a pixel position in the high-resolution map image, using
 * a transform fitted to two matching reference points, one pair in degrees and one pair in pixels.
 * Static initialization derives two things from those pairs: a scale, which is pixel distance over
 * projected degree distance, and a rotation. gpsLocationToPixel then projects the input, rotates
 * it, scales it and shifts it onto refPng1. The class also exposes image sizes and fixed hole
 * coordinates as constants, all as mutable CGPoint instances that only this class can construct.
 */
package com.sap.solheimcupandroid.data.helper;

public class GPSHelper {

    private static final double pi = 3.14159265358979323846;

    private static final CGPoint refMap1 = new CGPoint(8.61545, 49.24511);	        // First reference point for GPS transformation

    private static final CGPoint refMap2 = new CGPoint(8.633607, 49.244881);        // Second reference point for GPS transformation

    private static final CGPoint refPng1 = new CGPoint(457, 653);                   // First reference point in png

    private static final CGPoint refPng2 = new CGPoint(1523, 2194);                 // Second reference point in png

    public static final CGPoint pngDimensions = new CGPoint(1620, 2880);            // Png dimensions in pixels for high resolution map image
    public static final CGPoint realDimensions = new CGPoint(1080, 1920);           // Png dimensions in pixels for low resolution map image

    //Hole locations map coordinates
    public static final CGPoint h01 = new CGPoint(932, 478);
    public static final CGPoint h02 = new CGPoint(789, 210);
    public static final CGPoint h03 = new CGPoint(474, 112);
    public static final CGPoint h04 = new CGPoint(74, 226);
    public static final CGPoint h05 = new CGPoint(173, 293);
    public static final CGPoint h06 = new CGPoint(473, 183);
    public static final CGPoint h07 = new CGPoint(746, 317);
    public static final CGPoint h08 = new CGPoint(832, 517);
    public static final CGPoint h09 = new CGPoint(667, 553);
    public static final CGPoint h10 = new CGPoint(645, 441);
    public static final CGPoint h11 = new CGPoint(601, 357);
    public static final CGPoint h12 = new CGPoint(428, 317);
    public static final CGPoint h13 = new CGPoint(367, 248);
    public static final CGPoint h14 = new CGPoint(147, 401);
    public static final CGPoint h15 = new CGPoint(218, 443);
    public static final CGPoint h16 = new CGPoint(548, 569);
    public static final CGPoint h17 = new CGPoint(812, 1151);
    public static final CGPoint h18 = new CGPoint(921, 950);


    /**
     * Static fields initialize in textual order, so these two must stay below the reference
     * points. If they were moved above them, the getters would read null fields and class
     * initialization would fail. With the current points the ratio is about 1873.8 px / 0.011855,
     * roughly 158,000 pixels per projected degree.
     */
    private static double multiplyer = getLengthP()/getLengthM();
    private static CGPoint rotator = getRotator();


    private static double getLengthM() {
        // Equirectangular distance: the longitude difference is shrunk by the cosine of refMap1's
        // latitude so both axes are in degrees of latitude. Here 0.018157 × cos(49.245°) ≈
        // 0.011853 and the latitude difference is -0.000229, giving about 0.011855.
        double lengthM = Math.sqrt((refMap2.getX() - refMap1.getX()) * (refMap2.getX() - refMap1.getX()) * Math.cos(refMap1.getY() * Math.PI / 180.0) * Math.cos(refMap1.getY() * Math.PI / 180.0) + (refMap2.getY() - refMap1.getY()) * (refMap2.getY() - refMap1.getY()));
        return lengthM;
    }

    private static double getLengthP() {
        // Plain pixel distance between the two image reference points: sqrt(1066² + 1541²) ≈
        // 1873.8.
        double lengthP = Math.sqrt((refPng2.getX() - refPng1.getX()) * (refPng2.getX() - refPng1.getX()) + (refPng2.getY() - refPng1.getY()) * (refPng2.getY() - refPng1.getY()));
        return lengthP;
    }

    /**
     * Returns (cos θ, sin θ), where θ is the angle that turns the projected map vector
     * refMap1→refMap2 onto the pixel vector refPng1→refPng2. It is built as cos(P−M) and sin(P−M)
     * from the unit directions of both vectors. The latitude difference is negated in sinM so that
     * north-up degrees match the y-down image, the same flip that gpsLocationToPixel applies.
     */
    private static CGPoint getRotator() {
        double cosM = (refMap2.getX() - refMap1.getX()) * Math.cos(refMap1.getY() * Math.PI / 180.0) / getLengthM();
        double sinM = -(refMap2.getY() - refMap1.getY()) / getLengthM();
        double cosP = (refPng2.getX() - refPng1.getX()) / getLengthP();
        double sinP = (refPng2.getY() - refPng1.getY()) / getLengthP();
        CGPoint rotator = new CGPoint(0, 0);
        rotator.setX(cosM * cosP + sinM * sinP);
        rotator.setY(-(sinM * cosP - cosM * sinP));
        return rotator;
    }
    /**
     *
     * Converts GPS Location to pixel coordinate in png
     * @param longitude The longitudinal coordinate
     * @param latitude The latitudinal coordinate
     * @return The pixel point in the png, or (-1, -1) if it lies outside the png
     */
    public static CGPoint gpsLocationToPixel(double longitude, double latitude) {
        CGPoint p = new CGPoint(0, 0);
        // Same projection as getLengthM, taken relative to refMap1; latitude is negated because it
        // grows northward while pixel y grows downward.
        p.setX((longitude - refMap1.getX()) * Math.cos(refMap1.getY() * Math.PI / 180));
        p.setY(-(latitude - refMap1.getY()));

        // Rotation by θ; tmpX holds the new x so that the following y line still reads the
        // unrotated x.
        double tmpX = rotator.getX() * p.getX() - rotator.getY() * p.getY();
        p.setY(rotator.getY() * p.getX() + rotator.getX() * p.getY());
        p.setX(tmpX);

        p.setX(p.getX() * multiplyer);
        p.setY(p.getY() * multiplyer);

        // By construction refMap1 lands exactly on (457, 653) and refMap2 on about (1523, 2194).
        p.setX(p.getX() + refPng1.getX());
        p.setY(p.getY() + refPng1.getY());
        // Bounds are the high-resolution pngDimensions and the edges are inclusive, so x = 1620 is
        // accepted. Accepted points are never negative, so (-1, -1) cannot be confused with an
        // in-image point.
        if (p.getX() < 0 || p.getX() > pngDimensions.getX() || p.getY() < 0 || p.getY() > pngDimensions.getY()) {
            p = new CGPoint(-1, -1);
        }
        return p;
    }




    public static class CGPoint {

        private double X;
        private double Y;

        /**
         * Private, so only code inside GPSHelper creates points; every instance can still be
         * changed through the setters.
         */
        private CGPoint(double x, double y) {
            this.X = x;
            this.Y = y;
        }


        public double getX() {
            return X;
        }

        public double getY() {
            return Y;
        }

        public void setX(double x) {
            X = x;
        }

        public void setY(double y) {
            Y = y;
        }

        @Override
        public String toString() {
            return "x: " + String.valueOf(X) + " y: " + String.valueOf(Y);
        }
    }
}
