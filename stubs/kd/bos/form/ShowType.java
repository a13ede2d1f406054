// Stand-in for the host platform's type kd.bos.form.ShowType: plain, in memory, not the platform.
package kd.bos.form;

public enum ShowType {
    Modal
}
