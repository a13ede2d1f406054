// Stand-in for the host platform's type kd.bos.entity.operate.interaction.InteractionContext: plain, in memory, not the platform.
package kd.bos.entity.operate.interaction;

public class InteractionContext {
    private String simpleMessage;

    public String getSimpleMessage() {
        return simpleMessage;
    }

    public void setSimpleMessage(String simpleMessage) {
        this.simpleMessage = simpleMessage;
    }
}
