package activation;

public class Main {
}
