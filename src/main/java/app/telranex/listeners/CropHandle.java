/*
 * Touch zones of a crop frame: none, each edge, each corner, inside.
 */
package app.telranex.listeners;

public enum CropHandle {
    None,
    Left,
    Top,
    Right,
    Bottom,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
    Inside
    ;

    CropHandle() {
    }
}
