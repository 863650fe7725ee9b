// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 未处理疑似职业病查询 */
@Data
public class PhcDiseaserUnProcessParam implements java.io.Serializable {
    private Long cid;
    private String searchKey;
    private Integer year;
    private Long orgId;
    private String staffName;
}
