// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcHarmCheckItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 后端的危害因素体检项目表：某危害因素在某岗位状态下的必检/选检项目 */
@Data
public class PhcHarmCheckItem implements java.io.Serializable {
    private Long id;
    private String harmId;
    private Byte workState;
    private String mustChecks;
    private String chooseChecks;
}
