/*
 * Lists the five network layer slots in order, each with a position from 0 to 4 and a layer index
 * one lower, so Input has index -1.
 */
package app.training;

public enum LayerType {
    Input(-1, 0),
    Hidden1(0, 1),
    Hidden2(1, 2),
    Hidden3(2, 3),
    Output(3, 4);

    public final int layerIndex;

    public final int position;

    LayerType(int layerIndex, int position) {
        this.layerIndex = layerIndex;
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getLayerIndex() {
        return this.layerIndex;
    }
}
