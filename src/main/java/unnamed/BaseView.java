package unnamed;

public class BaseView {
    public MenuItem2 lineHeight;
    public BaseView() {}
}
