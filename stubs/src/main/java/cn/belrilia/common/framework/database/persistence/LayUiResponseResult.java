// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: the LayUI table answer.
package cn.belrilia.common.framework.database.persistence;

import java.util.List;
import lombok.Data;

/** LayUI 表格数据：code 0 成功 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private Integer code = 0;
    private String msg = "";
    private Long count;
    private List<T> data;
}
