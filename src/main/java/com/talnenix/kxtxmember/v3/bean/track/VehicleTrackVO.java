/*
 * Pairs one vehicle with its latest reported position and state. Whether the vehicle can be
 * tracked comes from the position's coordinates, not from the stored isTrack flag.
 */
package com.talnenix.kxtxmember.v3.bean.track;

import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v3.bean.trunk.VehicleVo;
import com.talnenix.pojo.track.PositionPO;

public class VehicleTrackVO {

     public VehicleVo vehicleVo;
     /**
      * This public field and the isTrack() method do not affect each other. The method never reads
      * or writes it.
      */
     public boolean isTrack;
     
     public String vehicleState;
     public String vechileId;
     public String positionId;
     public PositionPO positionPO;
     /**
      * evaluateRank has no getter or setter and is reached only as a public field.
      */
     public String evaluateRank;

     /**
      * Returns true only when a position exists and both its latitude and longitude are non-empty.
      * A position with a latitude but an empty longitude returns false.
      */
     public boolean isTrack() {
          return positionPO != null
                  && !StringUtils.IsEmptyOrNullString(positionPO.getLatitude())
                  && !StringUtils.IsEmptyOrNullString(positionPO.getLongitude());
     }

     public String getVehicleState() {
          return vehicleState;
     }

     public void setVehicleState(String vehicleState) {
          this.vehicleState = vehicleState;
     }

     public String getVechileId() {
          return vechileId;
     }

     public void setVechileId(String vechileId) {
          this.vechileId = vechileId;
     }

     public String getPositionId() {
          return positionId;
     }

     public void setPositionId(String positionId) {
          this.positionId = positionId;
     }

     public PositionPO getPositionPO() {
          return positionPO;
     }

     public void setPositionPO(PositionPO positionPO) {
          this.positionPO = positionPO;
     }

     public VehicleVo getVehicleVo() {
          return vehicleVo;
     }

     public void setVehicleVo(VehicleVo vehicleVo) {
          this.vehicleVo = vehicleVo;
     }
}
