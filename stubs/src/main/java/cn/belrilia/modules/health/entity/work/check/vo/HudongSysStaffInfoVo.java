// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 企业在册人员（导入比对用） */
@Data
public class HudongSysStaffInfoVo implements java.io.Serializable {
    private Long staffId;
    private String realName;
    private String workNo;
    private String idCard;
}
