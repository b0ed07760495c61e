package unnamed;

public class Member {
    public String name;
    public Member() {}
}
