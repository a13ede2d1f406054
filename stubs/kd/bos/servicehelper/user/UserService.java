// Stand-in for the host platform's type kd.bos.servicehelper.user.UserService: plain, in memory, not the platform.
package kd.bos.servicehelper.user;

public class UserService {
}
