package notice;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * A reminder slot: its name, the message colour (hex without '#') and the image beside it. Any
 * other name gets the plain look.
 */
public final class ArriveTimeSlot {
    public final String name;
    public String textColor = "333333";
    public int imageRes = R.mipmap.logo_3;

    public ArriveTimeSlot(String name) {
        this.name = name;
        switch (name) {
            case "morning":
                textColor = "E65100";
                imageRes = R.drawable.notify_morning;
                break;
            case "afternoon":
                textColor = "1565C0";
                imageRes = R.drawable.notify_afternoon;
                break;
            case "night":
                textColor = "4527A0";
                imageRes = R.drawable.notify_night;
                break;
            default:
                break;
        }
    }
}
