// Stand-in for a user of the radiation-training product (recorded in memory).
package cn.belrilia.radiationTraining.modules.wqxx.provider.impl;

import java.util.*;
import lombok.Data;

@Data
public class WqxxUser implements java.io.Serializable {
    private Long id;
    private String idCard;
    private String realName;
}
