// Stand-in for cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 三同时项目 */
@Data
public class ThirdTimeInfo implements java.io.Serializable {
    private String projectName;
    private Byte status;
}
