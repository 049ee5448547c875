/*
 * JavaFX entry point: launch starts the toolkit, which calls start with the primary stage, handed
 * to the Controller singleton.
 */
import javafx.application.Application;
import javafx.stage.Stage;

public class s19a2037 extends Application {
    public static void main(String[] args) {
    	launch(args);
    }
    
    public void start(Stage primaryStage) throws Exception {
    	
    	Controller controller = Controller.getInstance();
    	controller.startUp(primaryStage);
    }
}
