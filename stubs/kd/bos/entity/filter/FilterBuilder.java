// Stand-in for the host platform's type kd.bos.entity.filter.FilterBuilder: plain, in memory, not the platform.
package kd.bos.entity.filter;

import java.util.stream.Collectors;

import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.user.UserService;

/** Renders each filter row as "field compare value", rows joined by "and" / "or" (logic "1"). */
public class FilterBuilder {
    private final FilterCondition filterCondition;
    private String filterString = "";

    public FilterBuilder(MainEntityType entityType, FilterCondition filterCondition, boolean ignoreInvalid) {
        this.filterCondition = filterCondition;
    }

    public void setUserService(UserService userService) {
    }

    public void buildFilter(boolean ignoreInvalid) {
        StringBuilder sb = new StringBuilder();
        int size = filterCondition.getFilterRow().size();
        for (int i = 0; i < size; i++) {
            SimpleFilterRow row = filterCondition.getFilterRow().get(i);
            String values = row.getValue() == null ? "" : row.getValue().stream()
                    .map(v -> String.valueOf(v.getValue())).collect(Collectors.joining(","));
            sb.append(text(row.getLeftBracket())).append(row.getFieldName()).append(' ').append(row.getCompareType())
                    .append(' ').append(values).append(text(row.getRightBracket()));
            if (i < size - 1) {
                sb.append("1".equals(row.getLogic()) ? " or " : " and ");
            }
        }
        filterString = sb.toString();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getFilterString() {
        return filterString;
    }
}
