// Stand-in for cn.belrilia.modules.health.pojo.self.TsProjectInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo.self;

import lombok.Data;

/** 三同时项目完成数与总数 */
@Data
public class TsProjectInfo implements java.io.Serializable {
    private Integer finishNum;
    private Integer totalNum;
}
