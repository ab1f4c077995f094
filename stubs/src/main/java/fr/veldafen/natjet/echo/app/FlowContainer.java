// Stand-in for the web component framework (renderer not rebuilt): FlowContainer, a container whose
// children flow in lines (or columns) separated by gaps.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;

public class FlowContainer extends Component implements WidthAble, HeightAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_FLOW_TYPE = "flowType";
    public static final String PROPERTY_H_GAP = "hGap";
    public static final String PROPERTY_V_GAP = "vGap";

    /** Direction in which the children follow each other. */
    public enum FlowType {
        Horizontal, Vertical
    }

    public FlowType getFlowType() {
        FlowType type = (FlowType) get(PROPERTY_FLOW_TYPE);
        return type == null ? FlowType.Horizontal : type;
    }

    public void setFlowType(FlowType flowType) {
        set(PROPERTY_FLOW_TYPE, flowType);
    }

    public void setHGap(int gap) {
        set(PROPERTY_H_GAP, gap);
    }

    public void setVGap(int gap) {
        set(PROPERTY_V_GAP, gap);
    }
}
