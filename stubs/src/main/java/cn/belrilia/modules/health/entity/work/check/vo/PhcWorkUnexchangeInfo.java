// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 待调岗人员 */
@Data
public class PhcWorkUnexchangeInfo implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private String staffName;
    private Long checkId;
    private String checkName;
    private Long changeWorkId;
    private Boolean isFinish;
}
