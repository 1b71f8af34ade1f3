/*
 * Holds three public auto-logging flags. toString writes appLaunch and screenView, then hands the
 * builder, the campaign flag and the closing brace to e.b.
 */
package analytics;

public final class AutoLogging {
    public boolean appLaunch;
    public boolean screenView;
    public boolean campaign;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AutoLogging{appLaunch=");
        sb.append(this.appLaunch);
        sb.append(", screenView=");
        sb.append(this.screenView);
        sb.append(", campaign=");
        return androidx.compose.animation.e.b(sb, this.campaign, '}');
    }
}
