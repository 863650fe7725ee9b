// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 体检人员查询 */
@Data
public class PhcPhysicalCheckQuery implements java.io.Serializable {
    private Long cid;
    private Long checkId;
    private Byte checkType;
    private Long staffId;
    private Byte examResult;
    private String searchKey;
    private List<CheckImportErrorData> needHandleDatas;
}
