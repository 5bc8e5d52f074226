/*
 * Holds a title, message and icon, and shows them as a dark ControlsFX popup at the bottom-left of
 * the screen that hides itself after two seconds.
 */
package mvc.controllers;

import javafx.geometry.Pos;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;

import org.controlsfx.control.Notifications;

public class MakeNotification {
    Notifications notification;
    String title;
    String text;
    Image image;

    public MakeNotification (String title,String text,Image image)
    {
        this.title=title;
        this.text = text;
        this.image= image;
    }

    public void showNotification()
    {
        // A new notification is built on each call, so one instance can be shown again.
        notification =Notifications
                .create()
                .darkStyle()
                .title(title)
                .text(text)
                .graphic(new ImageView(image))
                .hideAfter(Duration.seconds(2))
                .position(Pos.BOTTOM_LEFT);

        notification.show();

    }

}
