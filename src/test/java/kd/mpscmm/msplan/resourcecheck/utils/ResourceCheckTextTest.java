/*
 * Pins the text helpers of ResourceCheckUtils: turning an OperationResult into one error message,
 * cutting raw exception text down to its message, and small helpers for strings, timestamps and
 * long ids.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.interaction.InteractionContext;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ResourceCheckTextTest {

    @Test
    public void errorMessageTakesTheFirstSourceWithText() {
        OperationResult result = new OperationResult();
        result.setSuccess(false);
        result.setMessage("general");
        InteractionContext context = new InteractionContext();
        context.setSimpleMessage("interaction");
        result.setInteractionContext(context);
        assertEquals("general", ResourceCheckUtils.getErrorMsg(result));
        result.getAllErrorInfo().add(new OperateErrorInfo("e1"));
        // Error info outranks the plain message and is rendered in brackets, so one entry e1 gives
        // [e1].
        assertEquals("[e1]", ResourceCheckUtils.getErrorMsg(result));
        ValidateResult validate = new ValidateResult("key:");
        validate.getAllErrorInfo().add(new OperateErrorInfo("v1"));
        validate.getAllErrorInfo().add(new OperateErrorInfo("v2"));
        result.getValidateResult().getValidateErrors().add(validate);
        // Validate errors outrank both: each text follows its ValidateResult's key, and they are
        // joined with nothing between, giving key:v1key:v2.
        assertEquals("key:v1key:v2", ResourceCheckUtils.getErrorMsg(result));

        OperationResult quiet = new OperationResult();
        quiet.setSuccess(false);
        quiet.setInteractionContext(context);
        // With no message or error lists, the interaction context's simple message is used.
        // Without that, the result's own toString is used, and a fresh result gives an empty
        // string.
        assertEquals("interaction", ResourceCheckUtils.getErrorMsg(quiet));
        quiet.setInteractionContext(null);
        assertEquals(quiet.toString(), ResourceCheckUtils.getErrorMsg(quiet));
        assertEquals("", ResourceCheckUtils.getErrorMsg(new OperationResult()));
    }

    @Test
    public void cleanedMessages() {
        String raw = "kd.bos.exception.KDBizException: 库存不足\nRequestContext: tenant=1\nTX: 9\n\tat a.B.c(B.java:1)";
        // The exception class prefix is dropped, along with the RequestContext, TX and stack-trace
        // lines, leaving only the message text.
        assertEquals("库存不足", ResourceCheckUtils.cleanErrorMessage(raw));
        // The Parameters line is dropped. The remaining lines are trimmed, blank ones are skipped,
        // and the rest are joined by one space.
        assertEquals("a b", ResourceCheckUtils.cleanErrorMessage("Parameters: [1, 2]\r\n a \n\n b"));
        // If cleaning would leave nothing, the input comes back unchanged, trailing newline
        // included.
        assertEquals("TX: only\n", ResourceCheckUtils.cleanErrorMessage("TX: only\n"));
        assertEquals("", ResourceCheckUtils.cleanErrorMessage(""));
    }

    @Test
    public void exceptionAndStringHelpers() {
        assertEquals("boom", ResourceCheckUtils.getSimpleExceptionString(new IllegalStateException("boom")));
        assertTrue(ResourceCheckUtils.getSimpleExceptionString(new IllegalStateException()).contains("IllegalStateException"));
        // Keeps what follows the first separator. Without a separator, the whole string is kept.
        assertEquals("b.c", ResourceCheckUtils.getLastStr("a.b.c", "."));
        assertEquals("abc", ResourceCheckUtils.getLastStr("abc", "."));
        assertEquals("msplan_checkresult", ResourceCheckUtils.getResultEntityNumber(""));
        assertEquals("my_result", ResourceCheckUtils.getResultEntityNumber("my_result"));
        String text = ResourceCheckUtils.getCurrentTimeWithSuffix(new String(new char[1500]).replace('\0', 'x'));
        // 1500 x's go in and 1021 characters come out: a 19-character timestamp, two spaces and
        // 1000 x's, so the suffix is cut to 1000.
        assertEquals(1021, text.length());
        assertTrue(text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  x+"));
    }

    @Test
    public void longIdFromLongIntegerOrReference() {
        DynamicObject ref = BusinessDataServiceHelper.newDynamicObject("bd_material");
        ref.set("id", 99L);
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("bill");
        row.set("a", 5L);
        row.set("b", 6);
        row.set("c", ref);
        row.set("d", "7");
        assertEquals(Long.valueOf(5L), ResourceCheckUtils.getLongId(row, "a"));
        assertEquals(Long.valueOf(6L), ResourceCheckUtils.getLongId(row, "b"));
        assertEquals(Long.valueOf(99L), ResourceCheckUtils.getLongId(row, "c"));
        // A numeric string is not parsed. Like a missing field, it gives 0, while a reference
        // gives its id.
        assertEquals(Long.valueOf(0L), ResourceCheckUtils.getLongId(row, "d"));
        assertEquals(Long.valueOf(0L), ResourceCheckUtils.getLongId(row, "none"));
    }
}
