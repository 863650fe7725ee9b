// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 人员年度体检汇总查询 */
@Data
public class StaffCheckCountParam implements java.io.Serializable {
    private Long cid;
    private String year;
    private String defaultYear;
    private Boolean useDefaultParam;
    private Byte checkType;
    private Byte examResult;
    private String searchKey;
}
