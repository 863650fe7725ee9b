// Stand-in for cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.keyFactory;

import lombok.Data;

/** 三同时来源整改项的完成情况 */
@Data
public class ThreeTimeDetailVo implements java.io.Serializable {
    private Integer totalNum;
    private Integer finishedNum;
    private Integer unFinishedNum;
}
