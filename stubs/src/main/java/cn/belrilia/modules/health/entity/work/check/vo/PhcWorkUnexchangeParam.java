// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 待调岗查询 */
@Data
public class PhcWorkUnexchangeParam implements java.io.Serializable {
    private Long cid;
    private Long staffId;
    private Long unexchangeId;
    private Boolean isFinish;
}
